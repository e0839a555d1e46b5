/*
 * A LinearLayout row that inflates about_me_item into itself and shows a name and a content string
 * in two TextViews. The XML constructor reads initial values from the AboutMeItem attributes. Each
 * setter stores the string and updates its TextView, so each getter returns the last value set.
 */
package com.soltezo.ucheuxingcharge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.R;

public class AboutMeItem extends LinearLayout{

    @InjectView(R.id.item_name)
    TextView itemName;
    @InjectView(R.id.item_content)
    TextView itemContent;

    Context context;

    private String name;
    private String content;
    /**
     * name and content stay null until a setter is called.
     */
    public AboutMeItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AboutMeItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
        // ami_name is read as name and ami_value as content. getString gives null for an attribute left
        // unset, which shows as empty text.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AboutMeItem);
        // ami_name becomes name and ami_value becomes content.
        name = ta.getString(R.styleable.AboutMeItem_ami_name);
        content = ta.getString(R.styleable.AboutMeItem_ami_value);
        ta.recycle();
        setName(name);
        setContent(content);
        invalidate();
    }

    private void initView(){
        // With attachToRoot true, inflate returns this view, so findViewById searches the inflated
        // children. Both fields are assigned here, before any setter uses them.
        View view = LayoutInflater.from(context).inflate(R.layout.about_me_item, this, true);
        itemName = (TextView) view.findViewById(R.id.item_name);
        itemContent = (TextView) view.findViewById(R.id.item_content);
    }

    public String getName()
    {
        // Returns the stored string and does not read the TextView.
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
        itemName.setText(name);
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
        itemContent.setText(content);
    }
}
