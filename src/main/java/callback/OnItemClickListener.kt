package callback

fun interface OnItemClickListener<T> {
    fun invoke(position: Int, data: T)
}
