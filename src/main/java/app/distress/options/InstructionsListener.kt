/*
 * Callbacks that instruction cards use to advance steps and report choices.
 */
package app.distress.options

interface InstructionsListener {
    fun onNextStep()
    fun onOptionSelected(option: String, text: String)
    fun onDismiss()
}
