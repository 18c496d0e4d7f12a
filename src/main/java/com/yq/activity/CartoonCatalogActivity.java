/*
 * Hosts the catalog fragment declared in its layout and passes it the Book received in the
 * intent's "book" extra.
 */
package com.yq.activity;

import android.os.Bundle;

import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.fragment.CartoonMenuFragment;
import com.app.model.Book;

/**
 * com.yq.activity-->CartoonCatalogActivity.java
 * <p>
 * Description: 漫画目录管理activity
 * <br>
 * ────────────────────────────────────────────────────
 */

public class CartoonCatalogActivity extends SupperActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_cartoon_catalog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Book book = (Book) getIntent().getSerializableExtra("book");
        // If the fragment is missing or of another type, the error is printed and the activity
        // stays open without a book set.
        try {
            CartoonMenuFragment cartoonMenuFragment = (CartoonMenuFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.act_cartoon_catalog_frag);
            cartoonMenuFragment.setBook(book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
