/*
 * Binds AboutMeItem's itemName and itemContent fields to the TextViews with ids item_name and
 * item_content in the given source. findRequiredView fails if either id is missing. reset clears
 * both fields to null.
 */
package com.soltezo.ucheuxingcharge.view;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

public class AboutMeItem$$ViewInjector<T extends AboutMeItem> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
        target.itemContent = finder.castView(finder.findRequiredView(source, R.id.item_content, "field 'itemContent'"), R.id.item_content, "field 'itemContent'");
    }


    @Override
    public void reset(T target) {
        target.itemName = null;
        target.itemContent = null;
    }
}
