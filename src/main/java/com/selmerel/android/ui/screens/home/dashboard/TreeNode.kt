package com.selmerel.android.ui.screens.home.dashboard

/**
 * A node of a post's comment tree, as the deal page lists them (lstComments).
 */
class TreeNode
