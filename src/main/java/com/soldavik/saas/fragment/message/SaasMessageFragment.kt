/*
 * Builds the message tab's view: it sets the title and, when there is one, the icon from its
 * arguments, then adds the chat list as a child fragment created by class name. newInstance packs
 * the title, icon and top list into the arguments that onCreateView reads back.
 */
package com.soldavik.saas.fragment.message

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netbean.WebFragmentTopBean
import com.soldavik.saas.R
import com.utils.GlideUtils

/**
 * The SaaS "message" tab: its title bar (name and icon from the tab) over the app's chat list,
 * which the app module provides and which is found by name.
 */
class SaasMessageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.saas_fragment_message, container, false)
        root.findViewById<TextView>(R.id.tv_message_title).text = arguments?.getString(ARG_TITLE) ?: ""
        val icon = arguments?.getString(ARG_ICON)
        // A null or empty icon leaves the image view as the layout draws it.
        if (!icon.isNullOrEmpty()) {
            GlideUtils.loadNetworkImage(context, root.findViewById<ImageView>(R.id.iv_message_icon), icon)
        }
        // On re-creation the child fragment manager restores the list it already holds, so adding
        // it again would stack a second one.
        if (savedInstanceState == null) {
            addConversationList()
        }
        return root
    }

    private fun addConversationList() {
        try {
            // The class is looked up by name at run time; if it cannot be loaded, instantiate
            // throws and the catch below leaves the container empty.
            val list = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, CONVERSATION_LIST)
            // Commits even after state was saved, but then the add can be lost if that state is
            // later restored.
            childFragmentManager.beginTransaction().add(R.id.fl_message_list, list).commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e(TAG, "no chat list", e)
        }
    }

    companion object {
        private const val TAG = "SaasMessageFragment"
        private const val ARG_TITLE = "titleName"
        private const val ARG_ICON = "icon"
        private const val ARG_TOP = "top"
        private const val CONVERSATION_LIST = "com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewConversationListFragment"

        @JvmStatic
        fun newInstance(titleName: String?, icon: String?, top: ArrayList<WebFragmentTopBean>): SaasMessageFragment {
            val fragment = SaasMessageFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, titleName)
                putString(ARG_ICON, icon)
                putSerializable(ARG_TOP, top)
            }
            return fragment
        }
    }
}
