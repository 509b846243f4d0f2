// Stand-in for Cordova's web view interface under this name, which no registry serves; nothing
// calls a member of it.
package org.apache.cordova;

public interface CordovaWebViewInterface {
}
