/*
 * Wraps an AlertDialog that DialogBuilder makes. The builder's setters only record choices, and
 * show assembles the list, text field and buttons in one pass, then returns the Dialog with its
 * alertDialog and inputEditText filled in. Each callback receives this wrapper, so it can read the
 * field, reach the buttons through getActionButton, or dismiss the dialog. When an always-call
 * flag is set, the positive button skips the matching callback.
 */
package com.dorvivia.developer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

/**
 * The settings screens' dialog, on the platform AlertDialog: a title, a single-choice list or a
 * text field, and a positive and a negative button. DialogBuilder makes and shows it.
 */
public class Dialog {

    public interface DialogListCallback {
        boolean onSelection(Dialog dialog, int which);
    }

    public interface DialogInputCallback {
        void onInput(Dialog dialog, CharSequence input);
    }

    public interface DialogCallback {
        void onClick(Dialog dialog);
    }

    /**
     * Set by show; getActionButton and dismiss assume that show has run.
     */
    private AlertDialog alertDialog;
    /**
     * Null unless an input callback was set.
     */
    private EditText inputEditText;

    public final Button getActionButton(DialogAction action) {
        // Returns null for a button that was given no text in the builder.
        return alertDialog.getButton(action.which);
    }

    public final EditText getInputEditText() {
        return inputEditText;
    }

    public final void dismiss() {
        alertDialog.dismiss();
    }

    public static class DialogBuilder {
        private final Context context;
        private int titleRes;
        private CharSequence[] items;
        /**
         * -1 means no row starts checked. Each pick overwrites it, and the positive button then
         * reports the value.
         */
        private int selectedIndex = -1;
        private DialogListCallback listCallback;
        private boolean alwaysCallSingleChoice;
        private CharSequence hint;
        private CharSequence prefill;
        /**
         * 0 or less means no length limit.
         */
        private int maxLength;
        private boolean singleLine;
        private DialogInputCallback inputCallback;
        private boolean alwaysCallInput;
        /**
         * 0 means the button is left off.
         */
        private int positiveRes;
        private int negativeRes;
        private DialogCallback positiveCallback;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public DialogBuilder items(int arrayRes) {
            return items(Arrays.asList(context.getResources().getStringArray(arrayRes)));
        }

        public DialogBuilder items(List<String> items) {
            // Copies the list into a new array, so later changes to the list do not reach the
            // dialog.
            this.items = items.toArray(new CharSequence[0]);
            return this;
        }

        /**
         * The list callback gets each pick as it is made, instead of the last one on the positive
         * button.
         */
        public DialogBuilder alwaysCallSingleChoiceCallback() {
            alwaysCallSingleChoice = true;
            return this;
        }

        public DialogBuilder itemsCallbackSingleChoice(int selectedIndex, DialogListCallback callback) {
            this.selectedIndex = selectedIndex;
            this.listCallback = callback;
            return this;
        }

        public DialogBuilder inputMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public DialogBuilder singleLineInput() {
            singleLine = true;
            return this;
        }

        /**
         * The input callback gets every change of the field, instead of its text on the positive
         * button.
         */
        public DialogBuilder alwaysCallInputCallback() {
            alwaysCallInput = true;
            return this;
        }

        public DialogBuilder input(CharSequence hint, CharSequence prefill, DialogInputCallback callback) {
            this.hint = hint;
            this.prefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public DialogBuilder positiveText(int textRes) {
            positiveRes = textRes;
            return this;
        }

        public DialogBuilder negativeText(int textRes) {
            negativeRes = textRes;
            return this;
        }

        public DialogBuilder onPositive(DialogCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new Dialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleRes);
            if (items != null) {
                // Every click updates selectedIndex in this builder, so the positive button reads
                // the latest pick.
                builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        selectedIndex = which;
                        if (alwaysCallSingleChoice) {
                            listCallback.onSelection(dialog, which);
                        }
                    }
                });
            }
            if (inputCallback != null) {
                // The text field exists only when input was called with a callback; hint, prefill
                // and the limits apply only to it.
                dialog.inputEditText = new EditText(context);
                dialog.inputEditText.setHint(hint);
                dialog.inputEditText.setText(prefill);
                dialog.inputEditText.setSingleLine(singleLine);
                // Replaces any input filters with a single length filter; for example,
                // inputMaxLength(20) caps both typing and pasting at 20 characters.
                if (maxLength > 0) {
                    dialog.inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                }
                builder.setView(dialog.inputEditText);
            }
            if (positiveRes != 0) {
                builder.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // On the positive button the list pick is reported first, then the field
                        // text, and onPositive runs last. The platform then dismisses the dialog.
                        if (listCallback != null && !alwaysCallSingleChoice) {
                            // selectedIndex is still -1 here when nothing was picked and no row
                            // was preselected.
                            listCallback.onSelection(dialog, selectedIndex);
                        }
                        if (inputCallback != null && !alwaysCallInput) {
                            inputCallback.onInput(dialog, dialog.inputEditText.getText());
                        }
                        if (positiveCallback != null) {
                            positiveCallback.onClick(dialog);
                        }
                    }
                });
            }
            if (negativeRes != 0) {
                // A null listener lets the platform simply dismiss the dialog.
                builder.setNegativeButton(negativeRes, null);
            }
            // builder.show creates and shows the dialog, and it must come before any
            // getActionButton call.
            dialog.alertDialog = builder.show();
            // Attached once the buttons exist, since the callback may enable or disable them.
            if (inputCallback != null && alwaysCallInput) {
                dialog.inputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Called after each edit with the live Editable, which keeps changing. The
                        // prefill does not trigger it, because the watcher is added after setText.
                        inputCallback.onInput(dialog, s);
                    }
                });
            }
            return dialog;
        }
    }
}
