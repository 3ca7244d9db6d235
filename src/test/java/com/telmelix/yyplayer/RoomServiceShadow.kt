/*
 * Replaces ContextImpl.bindService so that binding Room's MultiInstanceInvalidationService reaches
 * a real binder. Before the normal shadow handles the call, it sets the service up with
 * Robolectric.setupService and registers that service's onBind result for the component on the
 * application shadow; the default bindService then hands this binder to the connection. Binds to
 * any other component pass straight through.
 */
package com.telmelix.yyplayer

import android.content.Intent
import android.content.ServiceConnection
import androidx.room.MultiInstanceInvalidationService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/** Robolectric binds a declared service to no binder; Room's multi-instance invalidation gets its own service's (robolectric.properties). */
@Implements(className = "android.app.ContextImpl")
class RoomServiceShadow : ShadowContextImpl() {
    @Implementation
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        if (intent.component?.className == MultiInstanceInvalidationService::class.java.name) {
            // A new service instance is set up on each such bind.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(intent.component,
                Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(intent))
        }
        return super.bindService(intent, connection, flags)
    }
}
