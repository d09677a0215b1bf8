/*
 * Loads a class from another installed package's APK and calls one of its methods by reflection.
 * invokePluginMethod builds a DexClassLoader over the package's source APK and creates the class
 * named in the ResolveInfo's activityInfo through its no-argument constructor. It can put a
 * Context for that package in front of the other arguments, and returns the method's result, or
 * null when any step throws.
 */
package com.welrovan.windowsphone8.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginLoader {

	private static Context createPackageContext(Context context, String pkgname) throws PackageManager.NameNotFoundException {
		Context pluginContext = context.createPackageContext(pkgname, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		return pluginContext;
	}

	public static Object invokePluginMethod(Context context, String methodName, ResolveInfo info, boolean hasContext, Object... parmas) {
        ApplicationInfo package1 = info.activityInfo.applicationInfo;
		String apkPath = package1.sourceDir;

		// 存储dex的解压路径
		String dexCache = context.getCacheDir().getAbsolutePath() + "/" + info.activityInfo.packageName.hashCode();
		// Optimized dex output goes to a cache subdirectory named by the package name's hash code;
		// mkdir creates just that one level.
		File fd = new File(dexCache);
		if (!fd.exists()) {
			fd.mkdir();
		}

		String nativeLib;
		// Below Gingerbread the native library path is built by hand; later releases read
		// nativeLibraryDir.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			nativeLib = "/mnt/asec/" + info.activityInfo.packageName + "-1/lib";
		} else {
			nativeLib = package1.nativeLibraryDir;
		}

		// 创建类加载器，把dex加载到虚拟机中
		DexClassLoader dexClassLoader = new DexClassLoader(apkPath, dexCache, nativeLib, context.getClassLoader());
		Object result = null;
		try {
			Class<?> mLoadClass = dexClassLoader.loadClass(info.activityInfo.name);

			Object object = mLoadClass.newInstance();

			Class<?>[] paramsType = null;

			Object[] params = null;

			// Example: hasContext true with args {"a"} gives types {Context, String} and values
			// {plugin Context, "a"}; with no arguments and no context, the method must take no
			// parameters.
			if (hasContext || parmas != null) {
				int paramsCount = 0;
				if (parmas != null) {
					paramsCount = parmas.length;
				}
				if (hasContext) {
					paramsCount++;
				}
				paramsType = new Class[paramsCount];
				params = new Object[paramsCount];
				int index = 0;
				if (hasContext) {
					// 第一个参数为插件包的Context
					paramsType[0] = Context.class;
					index = 1;

					Context mPluginContext;
					mPluginContext = createPackageContext(context, package1.packageName);
					params[0] = mPluginContext;
				}
				if (parmas != null) {
					for (Object parma : parmas) {
						// Types come from each argument's runtime class, so the target method must
						// declare exactly those classes: an Integer argument matches neither an
						// int nor an Object parameter, and a null argument throws, which ends in a
						// null result.
						paramsType[index] = parma.getClass();
						params[index] = parma;
						index++;
					}
				}
			}

			Method getLayoutId = mLoadClass.getDeclaredMethod(methodName, paramsType);
			// setAccessible lets private methods be called.
			getLayoutId.setAccessible(true);

			result = getLayoutId.invoke(object, params);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
