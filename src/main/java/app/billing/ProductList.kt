/*
 * Wraps a list of Product items in a single holder object.
 */
package app.billing

class ProductList(val list: List<Product>)
