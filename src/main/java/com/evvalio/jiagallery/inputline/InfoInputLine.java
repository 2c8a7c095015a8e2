/*
 * Wraps one edit text in an Observable that drives an InfoValidator from focus and text events.
 * Gaining focus moves the line to input status; losing focus sets it to empty, correct or error
 * from the validator's isValid result, and verify then calls onError or onPass. Every text edit is
 * passed to the validator and then announced to observers, who can call validate to read the
 * current result.
 */
package com.evvalio.jiagallery.inputline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.Validatable;

import java.util.Observable;

public class InfoInputLine extends Observable implements Validatable {

    /**
     * Set only by the focus listener; stays DEFAULT_STATUS until the edit text first gains or
     * loses focus.
     */
    @InputStatus
    private int status = InputStatus.DEFAULT_STATUS;
    private final EditText editText;
    private InfoValidator validator;

    /**
     * An input line whose edit text is validated by the given validator.
     *
     * @param inputLine      The view containing the edit text that will be validated
     * @param infoValidator The strategy used to validate the inputLine
     */
    public InfoInputLine(View inputLine, final InfoValidator infoValidator) {
        validator = infoValidator;
        editText = (EditText) inputLine.findViewById(R.id.item_txt_edit);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus in: the validator is told to use the SHORT length style, and no pass or
                // error callback follows, since verify ignores INPUT_STATUS.
                if (hasFocus) {
                    infoValidator.OnEditLengthChanged(InfoValidator.TextLengthStyle.SHORT);
                    status = InputStatus.INPUT_STATUS;
                } else if (!TextUtils.isEmpty(editText.getText())) {
                    infoValidator.OnEditLengthChanged(InfoValidator.TextLengthStyle.LONG);
                    if (validate()) {
                        status = InputStatus.CORRECT_STATUS;
                    } else {
                        status = InputStatus.ERROR_STATUS;
                    }
                } else {
                    // Leaving an empty field gives EMPTY_STATUS, so no validation runs and no
                    // callback fires.
                    status = InputStatus.EMPTY_STATUS;
                }
                verify();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                infoValidator.onTextChanged(s);
                // Observable.notifyObservers does nothing unless setChanged was called first, so
                // both are needed for observers to hear about each edit.
                setChanged();
                notifyObservers();
            }
        });
    }

    /**
     * Validates the inputLine using the provided strategy
     *
     * @return returns true if the inputLine is valid
     */
    @Override
    public boolean validate() {
        // With no validator the line always counts as invalid.
        return validator != null ? validator.isValid() : false;
    }

    /**
     * Notifies the validator when the inputLine is in error or correct status
     */
    private void verify() {
        if (validator == null) {
            return;
        }
        switch (status) {
            case InputStatus.ERROR_STATUS:
                validator.onError();
                break;
            case InputStatus.CORRECT_STATUS:
                validator.onPass();
                break;
            default:
                break;
        }
    }


    /**
     * Forces an observer notification without a text edit, using the same setChanged-then-notify
     * pair as the text watcher.
     */
    public void updateObservers() {
        setChanged();
        notifyObservers();
    }

    public @interface InputStatus {
        int DEFAULT_STATUS = 0;
        int EMPTY_STATUS = 1;
        int ERROR_STATUS = 2;
        int CORRECT_STATUS = 3;
        int INPUT_STATUS = 4;
    }
}
