/*
 * Screens use this to read or set the highlighted bottom-bar item and to toggle the bar.
 */
package cut.out.pro.ui

interface MainActivityDelegate {
    fun getActiveNavItem(): NavItems
    fun setActiveNavItem(item: NavItems)
    fun isBottomNavVisible(isVisible: Boolean)
}
