package com.lanlazo.renbedex.controller.iad.checker;

/**
 * Holds whether the native library loaded. Loading runs once, on first use of this class, and
 * nothing resets the flag afterwards.
 */
class NativeInterface {
    //Global loaded value, once set to true at runtime there is no reset value.
    public static boolean loaded;
    
    static {
        // A missing library sets loaded to false instead of failing class initialization, so
        // callers check isLoaded before calling call.
        boolean smallerTryCatch;
        try{
            System.loadLibrary("toolChecker");
            smallerTryCatch = true;
        }catch(UnsatisfiedLinkError e){
            smallerTryCatch = false;                  
        }
        
        loaded = smallerTryCatch;
    }

    public NativeInterface() {}
    
    // native method execution
    public native static Object call(Object[] paramaters);
    
    // get loaded value
    public static boolean isLoaded(){
        return loaded;
    }
}
