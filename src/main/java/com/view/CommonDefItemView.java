/*
 * A form row made of a label, a value text field and an arrow icon, inflated into this
 * FrameLayout. The label can come from the def_item_key XML attribute or from setKey. The value is
 * read and written as text. The two shorter constructors pass null attributes and style 0 down to
 * the full one.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririlia.R;
import com.utils.StringUtil;

public class CommonDefItemView extends FrameLayout {
    private final Context context;
    private View view;
    private TextView tvKey;
    private TextView etValue;
    private ImageView ivArrow;


    public CommonDefItemView(Context context) {
        this(context, null);
    }

    public CommonDefItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDefItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attaching to this makes the returned view this container, so the lookups search the
        // inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.item_list_def_view, this, true);
        tvKey = view.findViewById(R.id.tv_item_list_def_view);
        etValue = view.findViewById(R.id.et_item_list_def_view);
        ivArrow = view.findViewById(R.id.iv_item_list_def_view);
        // attrs is null when the view is built in code, and then only setKey sets the label.
        if (attrs != null) {
            TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.CommonDefItemView);
            if (ty != null) {
                String key = ty.getString(R.styleable.CommonDefItemView_def_item_key);
                // An empty or missing attribute keeps the label text from the layout.
                if (StringUtil.isNotEmpty(key)) {
                    setKey(key);
                }
            }
        }
    }

    public void setKey(String key) {
        tvKey.setText(key);
    }

    public void setHint(String hint) {
        etValue.setHint(hint);
    }

    /**
     * Returns the value field's current contents as a String.
     */
    public String getText() {
        return etValue.getText().toString();
    }

    public void setText(CharSequence text) {
        etValue.setText(text);
    }

}
