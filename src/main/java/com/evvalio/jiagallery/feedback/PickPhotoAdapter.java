/*
 * Supplies the cells for PickImageActivity's grid: a camera cell at position 0, then one square
 * thumbnail per image, each a third of the screen width. The constructor prepends an ImageData
 * with type 0 as the camera entry, so every image index is shifted by one. Thumbnail cells show a
 * check mark whose enabled state follows the item's isSelected flag.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvalio.jiagallery.R;

import java.util.List;

public class PickPhotoAdapter extends CommonAdapter<ImageData> {

    private int width = 0;

    public PickPhotoAdapter(Context context, List<ImageData> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        // A third of the screen width in pixels, used for both sides of every cell; e.g. a 1080 px
        // wide screen gives 360 px squares.
        width = context.getResources().getDisplayMetrics().widthPixels / 3;
        ImageData takePhoto = new ImageData();
        takePhoto.type = 0;
        this.mDatas.add(0, takePhoto);
    }

    @Override
    public void convert(ViewHolder helper, int postion) {
        ImageData item = getItem(postion);
        // The camera cell shows a fixed camera drawable and no check mark.
        if (postion == 0) {
            helper.setImageByUrl(R.id.image, item.uri);
            helper.setImageResource(R.id.image, R.drawable.camera);
            helper.getView(R.id.is_selected).setVisibility(View.GONE);
        } else {
            View isSelected = helper.getView(R.id.is_selected);
            // Cells are recycled and the camera cell hides the check mark, so visibility, state
            // and scale type are set again for every image cell.
            isSelected.setVisibility(View.VISIBLE);
            isSelected.setEnabled(item.isSelected);
            ((ImageView)helper.getView(R.id.image)).setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set first so a recycled cell starts from it rather than from its
            // previous image.
            helper.setImageResource(R.id.image, R.drawable.default_empty_small_bg);
            helper.setImageByUrl(R.id.image, item.uri);
        }
    }

    @Override
    public void onConvertViewCreate(ViewHolder holder) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        imageView.getContext();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Applied once per newly created cell view, which makes every cell the same square.
        params.width = width;
        params.height = width;
    }
}
