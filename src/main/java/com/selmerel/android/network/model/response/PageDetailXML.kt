package com.selmerel.android.network.model.response

/**
 * Paging block of comments_xml. Nothing reads its fields, so none are mapped.
 */
class PageDetailXML
