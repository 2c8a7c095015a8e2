/*
 * Wraps the product_list array of a reply as a list of Product; the list stays null when the key
 * is absent.
 */
package com.selsavex.android.data.entity.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Product;

import java.util.List;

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
