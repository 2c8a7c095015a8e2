package com.selsavex.android.data.entity.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Product;

import java.util.List;

/**
 * 文章、案例或图片里关联的商品列表。
 */
public class ProductListResult {
    @JSONField(name = "product_list")
    private List<Product> productList;

    public ProductListResult() {
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
