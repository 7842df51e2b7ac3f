/*
 * Holds the EditText it was constructed with.
 */
package textinput;

import android.widget.EditText;

/**
 * Helper built around an EditText (TaggedHandler kind 0).
 */
public final class EditTextHelper {
    private final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
