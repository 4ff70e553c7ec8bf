package com.zalrodor.provider.view.adapters

/**
 * An adapter over an array whose items can be added, removed or swapped for a new array.
 */
interface IArrayAdapter<T> {
    fun add(t: T)
    fun remove(t: T)
    fun swap(array: Array<T>)
}
