// Stand-in for the dynamic-permission SDK: one rationale line (title and explanation).
package com.dortefen.dynamic.permission.data

class PermissionTip(val title: String?, val content: String?)
