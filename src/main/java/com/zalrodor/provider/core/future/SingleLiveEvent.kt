package com.zalrodor.provider.core.future

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for events: each value set reaches one lifecycle observer once; a value already
 * delivered does not reach an observer that starts observing later. Values posted from other
 * threads are all delivered, in order (MutableLiveData would keep only the last of those posted
 * before the main thread runs).
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun postValue(value: T?) {
        Handler(Looper.getMainLooper()).post { setValue(value) }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
