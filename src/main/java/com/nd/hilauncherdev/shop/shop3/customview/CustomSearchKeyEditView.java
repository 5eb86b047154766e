/*
 * A search field with a clear button. A SearchTextWatcher shows the button while the field has
 * text and hides it when the field is empty, and a ClearSearchClickListener is attached to the
 * button.
 */
package com.nd.hilauncherdev.shop.shop3.customview;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CustomSearchKeyEditView extends LinearLayout {

    /** 清除搜索关键字按钮 */
	Button clearButton;
	/** 搜索关键字编辑框 */
	EditText searchEdit;
	
	/**
	 * Created during field initialization, before the constructor body attaches it to searchEdit.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);

	public CustomSearchKeyEditView(Context context, AttributeSet attr) {
		super(context, attr);
		
		LayoutInflater.from(context).inflate(R.layout.custom_search_key_edit_view, this, true);
		
		searchEdit = (EditText)findViewById(R.id.edit_search_keyword);
		searchEdit.addTextChangedListener(textWatcher);
		
		clearButton = (Button)findViewById(R.id.clear_inputed_keyword_btn);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
	}

    /**
     * Function: 隐藏清除按钮
     */
    public final void hideClearButton() {
        // Check the button's own visibility, since isShown also depends on its ancestors.
        if (clearButton.getVisibility() != View.GONE) {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Function: 显示清除按钮
     */
    public final void showClearButton() {
        // isShown is also false when an ancestor is hidden, so this can set VISIBLE on a button
        // that already has it, which changes nothing.
        if (!clearButton.isShown()) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    }
