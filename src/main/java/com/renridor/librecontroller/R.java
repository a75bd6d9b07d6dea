package com.renridor.librecontroller;

public final class R {

    private R() {
    } //Prevent class from getting instantiated

    public static final class string {

        private string() {
        } //Prevent class from getting instantiated

        public static final int app_name = 2131820574;
    }
}
