package com.google.appinventor.components.runtime.errors;

/**
 * Stand-in for the component runtime: thrown where an Android permission that is needed is not
 * granted.
 */
public class PermissionException extends RuntimeException {
   private final String permissionNeeded;

   public PermissionException(String permissionNeeded) {
      super("Permission needed: " + permissionNeeded);
      this.permissionNeeded = permissionNeeded;
   }

   public String getPermissionNeeded() {
      return permissionNeeded;
   }
}
