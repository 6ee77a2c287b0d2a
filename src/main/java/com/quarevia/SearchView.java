/*
 * An EditText that attaches its own TextWatcher in the constructor and passes the final text of
 * every edit to one listener. Calling setOnTextChangeListener again replaces the earlier listener.
 */
package com.quarevia;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box that reports each change of its text.
 */
public class SearchView extends EditText {

	public interface OnTextChangeListener {
		void onTextChange(Editable s);
	}

	private OnTextChangeListener listener;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With no listener set, edits are dropped, including any text set before a
				// listener is attached.
				if (listener != null) {
					listener.onTextChange(s);
				}
			}
		});
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		this.listener = listener;
	}
}
