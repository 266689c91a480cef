/*
 * Singleton Boolean function that returns false on every invocation.
 */
package app

object AlwaysFalseSupplier : () -> Boolean
{
    override fun invoke(): Boolean
    {
        return false
    }
}
