package com.renbevia.networker;

public final class R {
    private R() {}
    public static final class array {
        public static final int basalt_exception_indexes=0x7f030000;

        public static final int basalt_exceptions=0x7f030001;
        public static final int gender=0x7f03000f;

        public static final int swarm_code_info=0x7f03001d;

        public static final int swarm_codes=0x7f03001e;

        public static final int swarm_exception_indexes=0x7f03001f;
        public static final int swarm_exceptions=0x7f030020;
        private array() {}
    }
    public static final class string {
        public static final int app_name=0x7f110081;

        private string() {}
    }
}
