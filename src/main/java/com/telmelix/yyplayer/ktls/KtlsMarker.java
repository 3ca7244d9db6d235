/*
 * Declares an empty interface with no methods, so it only marks types.
 */
package com.telmelix.yyplayer.ktls;

public interface KtlsMarker {
}
