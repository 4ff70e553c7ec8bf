package com.zalrodor.provider.view.fragments

import android.content.Intent

/**
 * Hands [intent] back from [fragment]: its mutableTask passes it to the hosting LauncherActivity,
 * which delivers it to the sheets as an activity result.
 */
fun setResult(fragment: BaseFragment, intent: Intent) {
    fragment.mutableTask.invoke(intent)
}
