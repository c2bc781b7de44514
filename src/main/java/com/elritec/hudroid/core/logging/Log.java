/*
 * Deprecated ORMLite-persisted log record with operation, function, attributes, timestamp, level,
 * method and error columns, plus a toString that renders one log line. getDao fetches the DAO from
 * the injected OrmLiteDaoManager. toString stamps the current time rather than the stored
 * timeStamp, prints error and method for Error and Fatal levels and function and operation
 * otherwise, and adds the signed-in user's id when the session has one.
 */
package com.elritec.hudroid.core.logging;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.session.SessionManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@Deprecated
@DatabaseTable
public class Log extends DatabaseResource<Log, Integer>{
    @DatabaseField(generatedId=true)
    public int id;
    @DatabaseField
    public String operation;
    @DatabaseField
    public String function;
    @DatabaseField
    public String attributes;
    @DatabaseField
    public Date timeStamp;
    @DatabaseField
    public ErrorLevel errorLevel;
    @DatabaseField
    public String method;
    @DatabaseField
    public String error;

    public static AsyncRuntimeExceptionDao<Log, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(Log.class, Integer.class);
    }

    /**
     * value orders the levels from Audit at 0 to Fatal at 5; toString compares these numbers.
     */
    public enum ErrorLevel {
        Audit(0),
        Info(1),
        Debug(2),
        Warn(3),
        Error(4),
        Fatal(5);

        public int value;

        ErrorLevel(int value) {
            this.value = value;
        }
    }

    /**
     * HH is the 0 to 23 hour field, so midnight prints as 00. Times are formatted in GMT.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public String toString() {
        StringBuilder formattedLog = new StringBuilder();

        formattedLog.append(dateFormat.format(new Date()))
                .append(" ")
                .append("[")
                .append(errorLevel.name().toUpperCase())
                .append("] ");

        // Error (4) and Fatal (5) print Error= and Method=; Warn (3) and lower print Func= and
        // Op=. errorLevel must be set, since its name and value are read unconditionally.
        if (errorLevel.value >= ErrorLevel.Error.value) {
            formattedLog.append("Error=").append(error).append(",");
            formattedLog.append("Method=").append(method).append(",");
        } else {
            formattedLog.append("Func=").append(function).append(",");
            formattedLog.append("Op=").append(operation).append(",");
        }

        // Every line carries App=Android, and Attributes comes last with no trailing comma, e.g.
        // "[INFO] Func=Click,Op=Login,App=Android,Attributes=x" when no user is signed in.
        formattedLog.append("App=Android,");

        User authUser = Injections.get(SessionManager.class).getUser();
        if (authUser != null) {
            formattedLog.append("AuthUser=").append(authUser.userId).append(",");
        }

        formattedLog.append("Attributes=").append(attributes);

        return formattedLog.toString();
    }
}
