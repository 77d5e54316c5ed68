/*
 * Supplies two system built-ins chosen by which constructor ran: the no-argument one reads the
 * count of the shared Defaults.counter, and the Context one looks up a parameter of a stored
 * referrer string. The referrer is loaded once from SharedPreferences into the static
 * ReferrerCache.referrer and shared by every instance in the process, and ReferrerCache.pick then
 * takes the key out of it.
 */
package analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.m_2;
import me.Preconditions;
import p1.EvalContext;
import re.Counter;
import re.Defaults;

public final class SystemFunction implements Function
{
  public final int opcode;

  /**
   * Holds a Counter for opcode 0 and an Android Context for opcode 1; call casts it according to
   * the opcode.
   */
  public Object context;

  public SystemFunction(Context appContext)
  {
    super();
    opcode = 1;
    Preconditions.checkNotNull(appContext);
    context = appContext;
  }

  public SystemFunction()
  {
    super();
    opcode = 0;
    context = Defaults.counter;
  }

  @Override public final EvalValue call(EvalContext evalContext, EvalValue... args)
  {
    switch (opcode)
    {
      case 0:
      {
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 0);
        return new NumberValue((double) ((Counter) context).count());
      }
      // returns a parameter of the stored install referrer
      default:
      {
        Preconditions.checkArgument(args != null);
        String key = null;
        if(args.length > 0)
        {
          EvalValue first = args[0];
          if(first != SpecialValue.UNDEFINED)
          {
            // The key is resolved against the evaluation context before conversion; a missing or
            // UNDEFINED key stays null and is passed to pick as null.
            key = m_2.L(ValueUtils.resolve(evalContext, first));
          }
        }

        Context appContext = (Context) context;
        if(ReferrerCache.referrer == null)
        {
          synchronized (ReferrerCache.class)
          {
            // Checked again under the lock so that only the first of several racing threads reads
            // the preferences.
            if(ReferrerCache.referrer == null)
            {
              SharedPreferences preferences = appContext.getSharedPreferences("gtm_install_referrer", 0);
              if(preferences != null)
              {
                // An absent preference is cached as "", so the store is not read again in this
                // process.
                ReferrerCache.referrer = preferences.getString("referrer", "");
              } else {
                ReferrerCache.referrer = "";
              }
            }
          }
        }

        String value = ReferrerCache.pick(ReferrerCache.referrer, key);
        // A null from pick becomes UNDEFINED rather than an empty string.
        return value != null ? new StringValue(value) : SpecialValue.UNDEFINED;
      }
    }
  }
}
