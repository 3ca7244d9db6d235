package callback

fun interface PreferenceAccessor<T> {
    fun invoke(position: Int, data: T)
}
