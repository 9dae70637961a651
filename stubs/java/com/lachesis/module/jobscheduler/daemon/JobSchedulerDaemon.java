/** Stand-in for the Lachesis job-scheduler daemon module's parameter builder. */
package com.lachesis.module.jobscheduler.daemon;

import com.lachesis.common.DaemonParam;

public class JobSchedulerDaemon {
    public static final String DAEMON_SERVICES = "daemon_services";

    public static class Builder {
        private final DaemonParam param = new DaemonParam();

        public Builder putObject(String key, Object value) {
            param.values.put(key, value);
            return this;
        }

        public DaemonParam build() {
            return param;
        }
    }
}
