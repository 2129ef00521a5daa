/*
 * Kinds of Kwai share that KwaiEntity maps its type string onto.
 */
package com.utils.share.kwai

enum class KwaiType {
    PUBLISH, SOCIAL
}
