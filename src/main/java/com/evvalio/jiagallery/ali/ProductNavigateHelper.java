/*
 * Routes a tap on a product either to an item page in the trade SDK or to MaterialDetailActivity,
 * depending on the product's item type and source. It first records a browse count, then lets an
 * optional ExtraOption claim the click. Only when that hook returns false, or is absent, does the
 * default navigation run.
 */
package com.evvalio.jiagallery.ali;

import android.app.Activity;
import android.text.TextUtils;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.MaterialDetailActivity;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;

public class ProductNavigateHelper {

    public static void productNavigate(Activity activity, Product entity,ExtraOption extraOption , String...args){
        if(entity != null){
            // The browse count is skipped when the caller is already a ProductDetailPageActivity,
            // and it is recorded before the type switch, so a product with an unknown type is
            // still counted before the exception is thrown.
            if(!(activity instanceof ProductDetailPageActivity)) {
                RequestUtil.addProductBrowseCount(entity.getId());
            }
            boolean isHandled = false;
            switch (entity.getItemType()){
                // furniture
                case 1:
                    if(extraOption != null){
                        isHandled = extraOption.onFurnitureClick();
                    }
                    if(!isHandled){
                        if(!TextUtils.isEmpty(entity.getSourceFrom())){
                            String type = entity.getSourceFrom();
                            int itemType = 0;
                            // Maps the source string to a page kind: "taobao" gives sourceType 1
                            // (plain ItemDetailPage), "tmall" gives 2 (TmailItemDetailPage), and
                            // any other value leaves the tap unhandled.
                            switch (type){
                                case "taobao":
                                    itemType = 0;
                                    break;
                                case "tmall":
                                    itemType = 1;
                                    break;
                                default:
                                    itemType = -1;
                            }
                            switch (itemType){
                                case 0:
                                    BaiChuanManger.getInstance().showItemDetailPage(entity.getNumberId(),activity,null,1);
                                    break;
                                case 1:
                                    BaiChuanManger.getInstance().showItemDetailPage(entity.getNumberId(),activity,null,2);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                    break;
                // material
                case 2:
                    if(extraOption != null){
                        isHandled = extraOption.onMaterialClick();
                    }
                    if(!isHandled && !TextUtils.isEmpty(entity.getSourceFrom())){
                        // Opening the material page needs at least two extra args, which become
                        // the third and fourth arguments of getStartIntent; with fewer nothing
                        // happens, and any beyond the second are ignored.
                        if(args.length>=2) {
                            activity.startActivity
                                    (MaterialDetailActivity.getStartIntent(activity,entity,args[0],args[1]));
                        }
                    }
                    break;
                default:
                    // Any item type other than 1 or 2 throws, whether or not extraOption is set.
                    throw new IllegalArgumentException("product type must be one of Product.FURNITURE_ITEM_TYPE or Product.MATERIAL_ITEM_TYPE");
            }


        }
    }

    /**
     * 拓展加入新的扩展行为
     */
    public static interface ExtraOption {

        //返回true会终止默认的处理
        public boolean onFurnitureClick();

        //返回true会终止默认的处理
        public boolean onMaterialClick();
    }
}
