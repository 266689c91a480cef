/*
 * Navigate-up listener that always reports the up action as unhandled.
 */
package app

import androidx.navigation.ui.AppBarConfiguration

class FalseCondition(supplier: () -> Any?) : AppBarConfiguration.OnNavigateUpListener
{
    override fun onNavigateUp(): Boolean = false
}
