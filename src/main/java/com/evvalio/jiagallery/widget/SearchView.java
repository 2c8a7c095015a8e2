/*
 * Inflates a text field and a clear button into this layout and connects three handlers. A
 * TextWatcher toggles the clear button and reports each edit. An editor-action listener sends the
 * search action, or an enter key press, to submit(). The clear button's click empties the field.
 * Both listeners are read when an event happens, so they can be set or replaced after
 * construction; with none set, events only show or hide the clear button.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * Search box: a text field with a clear button. Typing reports onQueryTextChange; the keyboard's
 * search key (or enter) reports onQueryTextSubmit with the trimmed text, unless it is empty; the
 * clear button empties the field and reports onClose.
 */
public class SearchView extends LinearLayout {

    private EditText queryText;
    private View clearButton;
    private OnQueryTextListener onQueryTextListener;
    private OnCloseListener onCloseListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ui_search_view, this, true);
        queryText = (EditText) findViewById(R.id.ui_search_text);
        clearButton = findViewById(R.id.ui_search_clear);
        // Hidden at first because the field starts empty; afterTextChanged shows it once the first
        // character appears.
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field goes through the TextWatcher, so onQueryTextChange("") fires
                // and the button hides before onClose is called.
                queryText.setText("");
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onQueryTextListener != null) {
                    // Reports the untrimmed text on every change, including changes made through
                    // setText; the listener's return value is ignored.
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts only on ACTION_DOWN, so one physical press, which also produces an
                // ACTION_UP, submits once rather than twice.
                boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterKey) {
                    submit();
                    // The action is consumed even when submit() reports nothing, that is, when the
                    // text is empty or no listener is set.
                    return true;
                }
                return false;
            }
        });
    }

    private void submit() {
        // Trimming means "  sofa " submits "sofa", while a field holding only spaces submits
        // nothing.
        String query = queryText.getText().toString().trim();
        if (!TextUtils.isEmpty(query) && onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(query);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * Shows the text in the field (cursor at the end) without submitting it.
     */
    public void setQueryText(String query) {
        // This goes through the TextWatcher, so it still fires onQueryTextChange and updates the
        // clear button, but it never submits. With null the field shows empty and the cursor is
        // left alone.
        queryText.setText(query);
        if (query != null) {
            queryText.setSelection(queryText.getText().length());
        }
    }
}
