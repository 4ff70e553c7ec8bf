/*
 * Hosts single SDK fragments and views in a plain activity to check what each shows and does on
 * its own: the payment header, the SKU details form, the receipt dialog and the card payment
 * button. host attaches a fragment with its arguments through commitNow, so each test can read the
 * fragment's view at once. Arguments are passed as the bundle keys each fragment reads, with model
 * objects as serialized strings. The card payment test points API.baseUrl at an address with no
 * listener and clears it afterwards.
 */
package com.zalrodor.provider.view.fragments

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zalrodor.provider.API
import com.zalrodor.provider.R
import com.zalrodor.provider.core.view.ButtonProgress
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.provider.model.response.getCaption
import com.zalrodor.provider.view.fragments.payment.ShetabPaymentProviderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SdkFragmentsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <F : Fragment> host(fragment: F, arguments: Bundle): F {
        // Robolectric knows no launcher icon unless told; the header shows the app's icon
        shadowOf(activity.packageManager).setApplicationIcon(activity.packageName, ColorDrawable(Color.GREEN))
        fragment.arguments = arguments
        // commitNow runs the transaction at once, so requireView() works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun headerShowsTheAuthorityCopiesItAndAppliesADiscount() {
        val header = host(PaymentHeaderFragment(), Bundle().apply {
            // Shown as "#12034"; a click copies the same number without the "#".
            putString("EXTRA_AUTHORITY", "A00000000000000000000000000000012034")
            putLong("EXTRA_AMOUNT", 1000)
            putString("EXTRA_MERCHANT_NAME", "Belnorex")
            putString("EXTRA_SKU_ID", "coins-100")
        })
        val view = header.requireView()
        val authority = view.findViewById<TextView>(R.id.txt_authority)
        assertEquals("#12034", authority.text.toString())
        assertEquals("Belnorex", view.findViewById<TextView>(R.id.txt_name_of_merchant).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.txt_amount).text.contains("1,000 Toman"))

        authority.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("12034", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Payment ID copied", ShadowToast.getTextOfLatestToast())

        // A discount of 300 on an amount of 1000 shows 700 Toman and makes the discount line
        // visible.
        header.invalidateAmountWithDiscount(300)
        assertTrue(view.findViewById<TextView>(R.id.txt_amount).text.contains("700 Toman"))
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.txt_discount).visibility)

        // a SKU purchase has no authority yet: its SKU id stands there
        header.invalidateAuthority(null)
        // With no authority, the header shows the SKU id in that field.
        assertEquals("coins-100", authority.text.toString())
    }

    @Test
    fun skuDetailsAsksForEachRequiredFieldInTurnAndOpensTheCouponSheet() {
        // Builds one form field with a status and placeholder; the fragment reads both when
        // drawing the form.
        fun field(status: SkuInfo.Status, placeholder: String) =
            SkuInfo.Field().apply { this.status = status; this.placeholder = placeholder }
        val sku = SkuInfo().apply {
            skuId = "coins-100"
            requireField = SkuInfo.RequireField().apply {
                name = field(SkuInfo.Status.required, "Name")
                mobile = field(SkuInfo.Status.required, "Mobile")
                // A hidden field is not shown at all, so edt_email is GONE.
                email = field(SkuInfo.Status.hidden, "Email")
                description = field(SkuInfo.Status.optional, "Description")
            }
        }
        val details = host(SkuDetailsFragment(), Bundle().apply {
            // The fragment rebuilds the SkuInfo from this serialized string.
            putString("EXTRA_SERIALIZED_OBJECT", sku.toSerialize())
        })
        val view = details.requireView()
        val continueButton = view.findViewById<View>(R.id.btn_continue)

        assertEquals(View.GONE, view.findViewById<View>(R.id.edt_email).visibility)
        assertEquals("Mobile (${SkuInfo.Status.required.getCaption()})", view.findViewById<EditText>(R.id.edt_mobile).hint.toString())

        // The first missing required field, the name, is reported first.
        continueButton.performClick()
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast())
        view.findViewById<EditText>(R.id.edt_name).setText("Sara")
        // With the name filled, the next required field, the mobile, is reported.
        continueButton.performClick()
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast())
        // One toast per click; the optional description is never asked for.
        assertEquals(2, ShadowToast.shownToastCount())

        // the coupon row opens the coupon sheet
        view.findViewById<View>(R.id.coupon_layout).performClick()
        // The coupon sheet is shown through a transaction that needs the looper to run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(details.childFragmentManager.findFragmentByTag("SkuCouponBottomSheet")!!.isAdded)
    }

    @Test
    fun receiptDialogOpensWithTheReceiptAndOkEndsTheFlow() {
        val receipt = Receipt().apply {
            // A NOK status shows "Payment failed".
            status = "NOK"; description = "100 coins"; amount = 5000; transactionID = ""; date = "2024-01-01"
        }
        val dialog = ReceiptDialogFragment.newInstance(receipt)
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals("Payment failed", view.findViewById<TextView>(R.id.txt_status).text.toString())
        assertEquals("100 coins", view.findViewById<TextView>(R.id.txt_name).text.toString())
        // The dialog cannot be dismissed by back or an outside tap, so OK is the only way out.
        assertFalse(dialog.isCancelable)

        view.findViewById<View>(R.id.txt_ok).performClick()
        // OK finishes the hosting activity as well as closing the dialog.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedCardPaymentStopsTheProgressAndSaysWhy() {
        // a button built in code has its caption and progress bar too
        val built = ButtonProgress(activity).apply { text = "Pay"; startProgress() }
        // Two children: the caption and the progress bar.
        assertEquals(2, built.childCount)

        // Nothing listens on port 1 of the loopback address, so the payment request fails.
        API.baseUrl = "http://127.0.0.1:1"
        try {
            val provider = AuthorityInfo.PaymentProvider().apply { authority = "A1" }
            val pay = host(ShetabPaymentProviderFragment(), Bundle().apply {
                putString("EXTRA_SERIALIZED_OBJECT", provider.toSerialize())
            }).requireView().findViewById<ButtonProgress>(R.id.btn_pay)
            pay.performClick()
            // Up to 100 passes; each idles the looper and sleeps 50 ms only while no toast has
            // appeared, about 5 s at most.
            repeat(100) {
                if (ShadowToast.getTextOfLatestToast() == null) Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertNotNull(ShadowToast.getTextOfLatestToast())
            // The failure must stop the button's progress so the buyer can try again.
            assertFalse(pay.progressVisibility)
        } finally {
            // Cleared in finally so a failed assert does not leave later tests pointing at a dead
            // address.
            API.baseUrl = null
        }
    }
}
