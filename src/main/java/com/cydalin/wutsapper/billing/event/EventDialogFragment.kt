/*
 * Hosts a web page whose JavaScript can start a purchase or close the dialog. On attach, a host
 * that implements EventDialogCallback receives buy events directly. Any other host gets a
 * BillingViewModel whose OnPayListener closes the dialog when pay info is posted. Teardown
 * releases the view model's listener registration and stops and detaches the web view.
 */
package com.cydalin.wutsapper.billing.event

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.Purchase

class EventDialogFragment : DialogFragment() {

    private lateinit var webView: WebView
    private var mBillingViewModel: BillingViewModel? = null
    private var mDialogCallback: EventDialogCallback? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host implementing EventDialogCallback takes the callback path, and no view model is
        // created for it.
        if (context is EventDialogCallback) {
            mDialogCallback = context
        } else {
            // Keeps an existing view model when the fragment is attached again.
            if (mBillingViewModel == null) {
                // Any context that is not an Activity makes this cast throw ClassCastException.
                val activity = context as Activity
                mBillingViewModel = BillingViewModel(
                    activity,
                    object : OnPayListener {
                        override fun onPostPayInfo() {
                            // Pay info that arrives after the dialog is hidden or detached is
                            // ignored.
                            if (!isAdded || !isVisible) {
                                return
                            }
                            onCloseBilling()
                        }

                        override fun onHandleCode(responseCode: Int) {
                        }

                        override fun outRetryNum(purchase: Purchase) {
                        }

                        override fun onFinishPay() {
                        }

                    })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    /**
     * Called from page JavaScript through the bridge, so it may run off the main thread.
     */
    @android.webkit.JavascriptInterface
    fun onBuy() {
        val activity = requireActivity()
        // A null sku fails the assertion below with a NullPointerException.
        val skuType = EventManager.getInstance(activity).getYearSku().sku
        mBillingViewModel?.purchase(skuType!!)
        mDialogCallback?.let {
            it.onBuy(skuType)
        }
    }

    @android.webkit.JavascriptInterface
    fun onClose() {
        if (isAdded && isVisible) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    fun onCloseBilling() {
        if (isVisible) {
            dismissAllowingStateLoss()
        }
    }

    inner class CustomWebView : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onDestroyView() {
        // The view model is released first, which removes its tagged listener from the shared
        // factory before the web view is torn down.
        mBillingViewModel?.destroy()
        webView.stopLoading()
        webView.onPause()
        webView.removeAllViews()
        webView.removeAllViewsInLayout()
        // Removes the JavaScript bridge registered under the name "android".
        webView.removeJavascriptInterface("android")
        super.onDestroyView()
    }

    fun reloadUrl() {
        // The isInitialized check stops a call made before webView is assigned from throwing
        // UninitializedPropertyAccessException.
        if (isAdded && isVisible && this::webView.isInitialized) {
            webView.loadUrl(EventManager.getInstance(requireContext()).getAlertUrl())
        }
    }

}
