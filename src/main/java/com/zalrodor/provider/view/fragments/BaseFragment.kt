/*
 * Wraps each subclass's own layout in a shared parent layout that also holds a progress spinner,
 * and adds fade animations on show, hide, resume and stop. onCreateView inflates the parent,
 * inflates the subclass layout named by getLayout, centres it in layout_root, tints and hides the
 * spinner, then sets the bold font on the content. onViewCreated then hands the inner content
 * view, not the parent, to the subclass's onCreateView(View), so contentView and progressBar are
 * set before any subclass code runs. An Intent completed on mutableTask is passed on to the
 * launcher activity.
 */
package com.zalrodor.provider.view.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.zalrodor.LauncherActivity
import com.zalrodor.provider.R
import com.zalrodor.provider.core.future.MutableTask
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.core.view.Font
import com.zalrodor.provider.core.view.ViewPumper
import com.zalrodor.provider.core.view.fadeAnimation
import com.zalrodor.provider.view.IViewInflator
import com.zalrodor.toolbox.getCompactColor
import com.zalrodor.toolbox.toHidden

abstract class BaseFragment : Fragment(), IViewInflator {

    /**
     * Set in onCreateView; reading this or progressBar before the view is created throws, because
     * both are lateinit.
     */
    lateinit var contentView: View
    lateinit var progressBar: ProgressBar

    /**
     * Its completion listener is set again on each view creation, and each completed Intent goes
     * to iterateForCallFragment.
     */
    val mutableTask: MutableTask<Intent> = MutableTask()

    /**
     * A subclass returns false to turn off the fades in onVisible, onInvisible, onResume and
     * onStop.
     */
    open fun hasFadeViewPrepare() = true

    open fun onVisible(v: View) {
        if (hasFadeViewPrepare()) v.fadeAnimation()
    }

    open fun onInvisible(v: View) {
        if (hasFadeViewPrepare()) v.fadeAnimation(isReverse = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(R.layout.fragment_parent, container, false)
        // Inflated with a null root, so its size and centring come from params below, not from the
        // container.
        contentView = inflater.inflate(getLayout(container), null, false)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        parentView.findViewById<RelativeLayout>(R.id.layout_root)
            .addView(contentView, params)
        progressBar = parentView.findViewById(R.id.progress_circular)
        progressBar.indeterminateDrawable.setColorFilter(
            getCompactColor(requireContext(), R.color.backgroundColorLight),
            PorterDuff.Mode.MULTIPLY
        )
        // Starts hidden; fadeProgressVisible(true) shows it.
        progressBar.toHidden(true)
        ViewPumper.pump(contentView, Font.Bold)
        mutableTask.setCompletionTaskListener(object : Task.TaskCompletionListener<Intent> {
            override fun onComplete(it: Intent) {
                iterateForCallFragment(it)
            }
        })
        return parentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls the one-argument overload, giving subclasses the inner content view to bind.
        onCreateView(contentView)
    }

    override fun onResume() {
        super.onResume()
        if (hasFadeViewPrepare()) contentView.fadeAnimation()
    }

    override fun onStop() {
        super.onStop()
        if (hasFadeViewPrepare()) contentView.fadeAnimation(isReverse = true)
    }

    /**
     * Cross-fades spinner and content over 300 ms each way; only the spinner's visibility changes,
     * and the content is faded but never hidden.
     */
    fun fadeProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            progressBar.fadeAnimation(0f, 1f, 300)
            contentView.fadeAnimation(1f, 0f, 300)
            progressBar.toHidden(false)
        } else {
            contentView.fadeAnimation(0f, 1f, 300)
            progressBar.fadeAnimation(1f, 0f, 300)
            progressBar.toHidden(true)
        }
    }

    /**
     * Sends the Intent with requestCode and resultCode -1; if the host activity is not a
     * LauncherActivity, nothing happens.
     */
    private fun iterateForCallFragment(intent: Intent?) {
        (activity as? LauncherActivity)?.onActivityResultToFragments(
            requestCode = -1,
            resultCode = -1,
            data = intent
        )
    }

    companion object {
        const val INTENT_FROM_FRAGMENT_NAME = "fragment_name"
    }
}
