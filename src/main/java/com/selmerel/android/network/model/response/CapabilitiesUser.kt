package com.selmerel.android.network.model.response

/**
 * The account's role map (e.g. {"subscriber": true}). Nothing reads it, so no role is mapped.
 */
class CapabilitiesUser
