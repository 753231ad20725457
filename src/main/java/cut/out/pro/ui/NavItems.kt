/*
 * Being sealed, the bottom-bar destinations can be matched by `when` without an else branch.
 */
package cut.out.pro.ui

sealed class NavItems {
    data object Home: NavItems()
    data object Projects: NavItems()
    data object Settings: NavItems()
}
