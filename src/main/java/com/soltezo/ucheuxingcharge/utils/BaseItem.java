/*
 * A RelativeLayout that inflates a left-menu row holding an icon, a title and a red unread dot.
 * Both constructors call initViews first to bind the three child views, and the XML constructor
 * then fills them from custom attributes. The dot and title can be changed later through
 * setRedPointVisible and setTitle.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.R;

import java.io.Serializable;

public class BaseItem extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private Context context;
    private ImageView redPoint;

    public BaseItem(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        initViews();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.baseItem);
        String titleText = typedArray.getString(R.styleable.baseItem_bi_title);
        // -1 marks a missing icon or color; as a color, -1 is opaque white 0xFFFFFFFF, so that
        // explicit value also leaves the layout's own title color in place.
        int resourceId = typedArray.getResourceId(R.styleable.baseItem_bi_icon, -1);
        int titleColor = typedArray.getColor(R.styleable.baseItem_bi_titleColor, -1);
        boolean redPointDisplay = typedArray.getBoolean(R.styleable.baseItem_bi_unread, false);
        // All values are read before recycle, because the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();

        title.setText(titleText);
        icon.setImageResource(resourceId);

        if(redPointDisplay){
            redPoint.setVisibility(VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
            // when the dot toggles.
            redPoint.setVisibility(INVISIBLE);
        }

        if(titleColor != -1){
            title.setTextColor(titleColor);
        }

        invalidate();
    }

    /**
     * Children are bound, but no title, icon or dot state is set, so code-built items rely on the
     * setters.
     */
    public BaseItem(Context context) {
        super(context);
        this.context = context;
        initViews();


    }

    private void initViews() {
        // attachToRoot is true, so inflate returns this item itself and the cast holds; the fields
        // must be bound before any setter runs.
        RelativeLayout layout = (RelativeLayout)
                LayoutInflater.from(context).inflate(R.layout.baseitem_leftmenu,this,true);


        this.icon = (ImageView) layout.findViewById(R.id.iv_icon);
        this.title = (TextView) layout.findViewById(R.id.tv_title);
        this.redPoint = (ImageView) layout.findViewById(R.id.red_point);
    }

    public void setRedPointVisible(boolean isVisible){
        if (isVisible){
            redPoint.setVisibility(VISIBLE);
        }else {
            redPoint.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置 条目 标题
     * @param titleText 标题内容
     */
    public void setTitle(Serializable titleText){
        // An Integer is treated as a string resource id; anything else is cast to String, so
        // another Serializable type throws ClassCastException.
        if(titleText instanceof Integer){
            title.setText((int) titleText);
        }else {
            title.setText((String) titleText);
        }
    }
}
