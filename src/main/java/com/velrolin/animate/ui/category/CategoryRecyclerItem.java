/*
 * List item view that shows one HotWord's tag and optional thumbnail. Clicking it opens
 * CategoryDetailActivity_ for that word's tag and id. bind must run before any click, because
 * onItemClick reads the stored hotWord.
 */
package com.velrolin.animate.ui.category;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrolin.animate.R;
import com.velrolin.animate.storage.beans.HotWord;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ap_category_list_item)
public class CategoryRecyclerItem extends LinearLayout{

    @ViewById
    TextView tagView;

    @ViewById
    SimpleDraweeView thumbnail;

    private HotWord hotWord;

    public CategoryRecyclerItem(Context context) {
        super(context);
    }

    public CategoryRecyclerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void init() {
    }



    public void bind(HotWord hotWord) {
        this.hotWord = hotWord;
        tagView.setText(this.hotWord.tag);
        // The image is loaded only for a non-empty URL. Otherwise the thumbnail is left unchanged.
        if(!TextUtils.isEmpty(this.hotWord.imageUrl)){
            thumbnail.setImageURI(Uri.parse(this.hotWord.imageUrl));
        }
    }

    @Click
    void onItemClick(){
        // The tag goes into the extra that the activity reads into its query field, and tagid goes
        // into the category id.
        CategoryDetailActivity_
                .intent(getContext())
                .setCategoryTag(hotWord.tag)
                .setCategoryId(hotWord.tagid)
                .start();
    }
}
