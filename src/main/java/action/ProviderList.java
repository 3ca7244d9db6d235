/*
 * Supplies, through getActions, a raw list of named factory objects.
 */
package action;

import java.util.List;

public interface ProviderList {
    List getActions();
}
