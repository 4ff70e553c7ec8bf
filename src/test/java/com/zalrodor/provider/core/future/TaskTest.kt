/*
 * Checks two delivery rules of the future package. MutableTask hands a value invoked before any
 * listener to the listener when it is set, then each later value. SingleLiveEvent delivers values
 * posted from another thread in order, and each value reaches only one observer.
 */
package com.zalrodor.provider.core.future

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskTest {

    @Test
    fun mutableTaskKeepsAnEarlyValueAndDeliversEachLaterOne() {
        val task = MutableTask<String>()
        // The value is invoked before any listener exists, yet it is still delivered once the
        // listener is set.
        task.invoke("early")
        val got = mutableListOf<String>()
        task.setCompletionTaskListener(object : Task.TaskCompletionListener<String> {
            override fun onComplete(it: String) {
                got += it
            }
        })
        task.invoke("late")
        assertEquals(listOf("early", "late"), got)
    }

    @Test
    fun singleLiveEventDeliversEachValueOnce() {
        val owner = object : LifecycleOwner {
            // The registry is set to RESUMED so observers are active and receive values at once.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val event = SingleLiveEvent<Int>()
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        event.observe(owner) { first += it }
        // values posted together from another thread all arrive, in order
        thread { event.postValue(1); event.postValue(2) }.join()
        // Posted values wait on the main looper until it is idled here.
        shadowOf(Looper.getMainLooper()).idle()
        // an observer that comes later does not get the old value again
        event.observe(owner) { second += it }
        event.value = 3
        assertEquals(listOf(1, 2, 3), first)
        // Only the first observer receives 3, even though the second was registered before the
        // value was set.
        assertEquals(emptyList<Int>(), second)
    }
}
