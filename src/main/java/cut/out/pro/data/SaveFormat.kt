/*
 * Output formats for saving, each with a numeric id: 0, 1 or 2.
 */
package cut.out.pro.data

sealed class SaveFormat(var id: Int = 2) {
    data object JPEG : SaveFormat(0)
    data object PNG : SaveFormat(1)
    data object PDF : SaveFormat(2)
}
