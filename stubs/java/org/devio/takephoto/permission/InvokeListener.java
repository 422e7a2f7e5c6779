/* Stand-in for org.devio.takephoto.permission.InvokeListener (library not served): asked before a TakePhoto
 * call that needs a permission. */
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
