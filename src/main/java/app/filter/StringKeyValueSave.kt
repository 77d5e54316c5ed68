/*
 * Lists three selection controls: checkbox, tri-state checkbox and radio button.
 */
package app.filter

enum class StringKeyValueSave {
    Checkbox,
    TriStateCheckbox,
    RadioBtn,
}
