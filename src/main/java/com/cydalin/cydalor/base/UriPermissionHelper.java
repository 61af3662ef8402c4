package com.cydalin.cydalor.base;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import d.g.a.a;

import f.l0.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class UriPermissionHelper {

   public static final UriPermissionHelper INSTANCE = new UriPermissionHelper();

   static {
      new ConcurrentHashMap<>();
      new ArrayList<>();
   }

   private UriPermissionHelper() {
   }

   @Nullable
   public final Uri getAppUri(@NotNull Context context) {
      Iterable<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
      Iterator<UriPermission> iterator = permissions.iterator();

      UriPermission uriPermission;
      String formatUriString;
      // Looks for a readable and writable grant under Android/media.
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         uriPermission = iterator.next();
         a.b("getAppUri", "-------------------uri :" + uriPermission.getUri() + " canWrite:" + uriPermission.isWritePermission() + " canRead:" + uriPermission.isReadPermission() + "   ");
         formatUriString = uriPermission.getUri().toString();
         if (!f_2.f(formatUriString, "Android%2Fmedia", false, 2, null) || !uriPermission.isWritePermission() || !uriPermission.isReadPermission()) {
            continue;
         }

      Uri uri = null;
      Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(uriPermission.getUri(), DocumentsContract.getTreeDocumentId(uriPermission.getUri()));
      if (treeUri != null) {
         c.f.a.a dicFile = c.f.a.a.e(context, treeUri);
         if (dicFile != null) {
            c.f.a.a mediaFile = dicFile.c(AppContext.getPackageName2());
            if (mediaFile != null) {
               c.f.a.a fileUri = mediaFile.c("wutstoandroid");
               if (fileUri != null) {
                  uri = fileUri.g();
               }
            }
         }
         treeUri = uri;
      }
      if (treeUri != null) {
         return treeUri;
      }
      } while (true);
   }

   @Nullable
   public final Uri getNewWhatsAppUri(@NotNull Context context) {
      Iterable<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
      Iterator<UriPermission> iterator = permissions.iterator();

      UriPermission uriPermission;
      String formatUriString;
      // Looks for a readable and writable grant under Android/media.
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         uriPermission = iterator.next();
         a.b("getNewWhatsAppUri", "-------------------uri :" + uriPermission.getUri() + " canWrite:" + uriPermission.isWritePermission() + " canRead:" + uriPermission.isReadPermission() + "   ");
         formatUriString = uriPermission.getUri().toString();
         if (!f_2.f(formatUriString, "Android%2Fmedia", false, 2, null) || !uriPermission.isWritePermission() || !uriPermission.isReadPermission()) {
            continue;
         }

      Uri uri = null;
      Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(uriPermission.getUri(), DocumentsContract.getTreeDocumentId(uriPermission.getUri()));
      if (treeUri != null) {
         c.f.a.a dicFile = c.f.a.a.e(context, treeUri);
         if (dicFile != null) {
            c.f.a.a mediaFile = dicFile.c(FileUtils.getTransAppPackageName());
            if (mediaFile != null) {
               c.f.a.a fileUri = mediaFile.c(FileUtils.getTransAppName());
               if (fileUri != null) {
                  uri = fileUri.g();
               }
            }
         }
         treeUri = uri;
      }
      if (treeUri != null) {
         return treeUri;
      }
      } while (true);
   }

   @Nullable
   public final Uri getOldWhatsAppUri(@NotNull Context context) {
      Iterable<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
      Uri uri = null;
      for (UriPermission uriPermission : permissions) {
         a.b("getOldWhatsAppUri", "-------------------uri :" + uriPermission.getUri() + " canWrite:" + uriPermission.isWritePermission() + " canRead:" + uriPermission.isReadPermission() + "   ");
         String formatUriString = uriPermission.getUri().toString();
         String encodedAppName = Uri.encode(FileUtils.getTransAppName());
         if (f_2.f(formatUriString, encodedAppName, false, 2, null) && uriPermission.isWritePermission() && uriPermission.isReadPermission()) {
            String permissionUriString = uriPermission.getUri().toString();
            String appPackageName = FileUtils.getTransAppPackageName();
            if (!f_2.s(permissionUriString, appPackageName, false, 2, null)) {
               uri = DocumentsContract.buildDocumentUriUsingTree(uriPermission.getUri(), DocumentsContract.getTreeDocumentId(uriPermission.getUri()));
            }
         }
      }
      return uri;
   }
}
