/*
 * Turns a list of OpnServerData items into list rows, each showing one image and one line of text.
 * The constructor hands the list and a layout id to ArrayAdapter, which then handles position
 * lookup and item count. It also keeps the context and layout id in fields for later. For each
 * position, getView inflates that layout and finds an ImageView and a TextView inside it. It picks
 * a drawable by matching the item's Image string against a fixed set of literal keys, then writes
 * the item's name into the text view. The only state shared between calls is the two fields set
 * once in the constructor.
 */
package com.torvador.singapore.vpn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Extends ArrayAdapter, so getCount, getItem and notifyDataSetChanged come from the base class.
 * Only getView is overridden, so a row's content is decided entirely by the switch below and by
 * the item's getName.
 */
public class OpnServerAdapter extends ArrayAdapter <OpnServerData>{
     /**
      * Context used only to obtain the LayoutInflater in getView. It is set once in the
      * constructor and never reassigned, so every row is inflated with this same context and its
      * theme.
      */
     Context mContext;
     /**
      * Layout resource id for one row, inflated on every getView call. The layout it names must
      * contain views with the ids myimg and mytxt; otherwise the lookups in getView return null
      * and the next call on them throws NullPointerException.
      */
     int mResourece;

    /**
     * The resource argument is used twice: the base class receives it, and it is also stored for
     * this class's own inflation. The list passed in backs getItem(position), so its order is the
     * order in which rows appear.
     */
    public OpnServerAdapter(Context context, int resource, ArrayList<OpnServerData>server) {
        // Java requires this to be the first statement. After it, getItem and getCount read from
        // the given list, which getView relies on for every position it is asked to fill.
        super(context, resource,server);
        mContext=context;
        mResourece=resource;


    }

    /**
     * Called by the hosting list view once for each position it needs to show. It returns a fully
     * filled row whose image depends on the item's Image key and whose text is the item's name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is built from the stored context rather than from parent's context, so the
        // row takes the theme of the context given at construction.
        LayoutInflater inflater=LayoutInflater.from(mContext);
        // A new row is inflated on every call and convertView is never read, so nothing from an
        // earlier row carries over into this one. Passing parent with attachToRoot false resolves
        // the layout root's layout params against parent. Adding the row to the list is left to
        // the list view itself.
        View row=inflater.inflate(mResourece,parent,false);
        // Found by id inside the freshly inflated row, so each row owns its own ImageView. When
        // the key below matches no case, this view keeps whatever image source the layout XML
        // gives it.
        ImageView ivImage=row.findViewById(R.id.myimg);
        // Filled only at the end of the method, after the image has been chosen, so a key that
        // matches no case still gets its text.
        TextView txtName=row.findViewById(R.id.mytxt);
        // Java switches on strings by hash followed by equals, so matching is exact and
        // case-sensitive. For example, "sg" and "SG.png" both match, but "SG" or "Sg.png" match
        // nothing and leave the switch with no image set. A null Image, or a null item from
        // getItem, throws NullPointerException here, before any text is written. There is no
        // default branch.
        switch (getItem(position).Image) {
            // The keys in this first group carry a ".png" suffix and capital letters. Each maps to
            // a drawable that also has a bare lowercase key further down; for example, "MY.png"
            // and "my" both set R.drawable.my.
            case "MY.png":
                ivImage.setImageResource(R.drawable.my);
                break;

            // Example: an item whose Image is "SG.png" lands here and gets R.drawable.sg, the same
            // drawable the later "sg" case sets. Either spelling therefore gives the same row
            // image.
            case "SG.png":
                ivImage.setImageResource(R.drawable.sg);
                break;
                // The key text "Canda.png" must be matched exactly as written. It sets
                // R.drawable.ca, which the later "ca" case also sets, so here the key string and
                // the drawable name differ.
                case "Canda.png":
                    ivImage.setImageResource(R.drawable.ca);
                    break;
                    // Every case ends with break. Dropping one would let control fall into the
                    // next case, whose setImageResource call would replace the image just set.
                    case "HK.png":
                    ivImage.setImageResource(R.drawable.hk);
                    break;
                    // "UK.png" shares R.drawable.uk with the lowercase "uk" case further down.
                    // "gb" points to a separate drawable, gb.
                    case "UK.png":
                    ivImage.setImageResource(R.drawable.uk);
                    break;
                    // Last of the suffixed keys. Every key after this one is a bare lowercase
                    // string whose text equals the name of the drawable it selects.
                    case "US.png":
                    ivImage.setImageResource(R.drawable.us);
                    break;

                    // From here on, each key names the drawable it picks. Adding a case needs a
                    // drawable of that name in the resources, or R.drawable.<name> will not
                    // compile. Two case labels with the same string are also a compile error, so
                    // search the list before adding one.
                    case "fff":
                    ivImage.setImageResource(R.drawable.fff);
                    break;

                    // Like "fff" above, this key is longer than two letters and is matched by the
                    // same plain string equality as the shorter ones.
                    case "pubg":
                    ivImage.setImageResource(R.drawable.pubg);
                    break;

                    case "cm":
                    ivImage.setImageResource(R.drawable.cm);
                    break;

                    case "gq":
                    ivImage.setImageResource(R.drawable.gq);
                    break;

                    case "zm":
                    ivImage.setImageResource(R.drawable.zm);
                    break;

                    case "cd":
                    ivImage.setImageResource(R.drawable.cd);
                    break;
                    case "er":
                    ivImage.setImageResource(R.drawable.er);
                    break;

                    case "gn":
                    ivImage.setImageResource(R.drawable.gn);
                    break;

                    case "zw":
                    ivImage.setImageResource(R.drawable.zw);
                    break;

                    case "et":
                    ivImage.setImageResource(R.drawable.et);
                    break;


                    case "mu":
                    ivImage.setImageResource(R.drawable.mu);
                    break;

                    case "td":
                    ivImage.setImageResource(R.drawable.td);
                    break;

                    // Case order does not change which branch runs, because all labels are
                    // distinct. The keys follow no sorted order, so find an existing key by
                    // searching for its text rather than by position.
                    case "bs":
                    ivImage.setImageResource(R.drawable.bs);
                    break;

                    case "ws":
                    ivImage.setImageResource(R.drawable.ws);
                    break;

                    case "gw":
                    ivImage.setImageResource(R.drawable.gw);
                    break;

                    case "cf":
                    ivImage.setImageResource(R.drawable.cf);
                    break;

                    case "km":
                    ivImage.setImageResource(R.drawable.km);
                    break;


                    case "bl":
                    ivImage.setImageResource(R.drawable.bl);
                    break;


                    case "mf":
                    ivImage.setImageResource(R.drawable.mf);
                    break;


                    case "cv":
                    ivImage.setImageResource(R.drawable.cv);
                    break;

                    case "lc":
                    ivImage.setImageResource(R.drawable.lc);
                    break;

                    case "fo":
                    ivImage.setImageResource(R.drawable.fo);
                    break;

                    case "kn":
                    ivImage.setImageResource(R.drawable.kn);
                    break;

                    case "bm":
                    ivImage.setImageResource(R.drawable.bm);
                    break;


                    case "vc":
                    ivImage.setImageResource(R.drawable.vc);
                    break;

                    case "gm":
                    ivImage.setImageResource(R.drawable.gm);
                    break;

                    case "ao":
                    ivImage.setImageResource(R.drawable.ao);
                    break;


                    case "dm":
                    ivImage.setImageResource(R.drawable.dm);
                    break;

                    case "lk":
                    ivImage.setImageResource(R.drawable.lk);
                    break;

                    case "gr":
                    ivImage.setImageResource(R.drawable.gr);
                    break;

                    case "cu":
                    ivImage.setImageResource(R.drawable.cu);
                    break;

                    case "bj":
                    ivImage.setImageResource(R.drawable.bj);
                    break;


                    case "kh":
                    ivImage.setImageResource(R.drawable.kh);
                    break;


                    case "by":
                    ivImage.setImageResource(R.drawable.by);
                    break;


                    case "bt":
                    ivImage.setImageResource(R.drawable.bt);
                    break;


                    // setImageResource takes a resource id, and the drawable is loaded on the
                    // calling thread. Since getView runs on the UI thread, each row decodes its
                    // image while the list is being laid out.
                    case "cg":
                    ivImage.setImageResource(R.drawable.cg);
                    break;
                    case "bi":
                    ivImage.setImageResource(R.drawable.bi);
                    break;


                    case "es":
                    ivImage.setImageResource(R.drawable.es);
                    break;


                    case "lt":
                    ivImage.setImageResource(R.drawable.lt);
                    break;

                    case "co":
                    ivImage.setImageResource(R.drawable.co);
                    break;

                    case "sy":
                    ivImage.setImageResource(R.drawable.sy);
                    break;

                    case "cl":
                    ivImage.setImageResource(R.drawable.cl);
                    break;

                    case "tt":
                    ivImage.setImageResource(R.drawable.tt);
                    break;


                    case "ne":
                    ivImage.setImageResource(R.drawable.ne);
                    break;


                    case "nl":
                    ivImage.setImageResource(R.drawable.nl);
                    break;

                    case "kz":
                    ivImage.setImageResource(R.drawable.kz);
                    break;

                    case "sv":
                    ivImage.setImageResource(R.drawable.sv);
                    break;

                    case "uz":
                    ivImage.setImageResource(R.drawable.uz);
                    break;


                    case "aw":
                    ivImage.setImageResource(R.drawable.aw);
                    break;


                 case "ps":
                    ivImage.setImageResource(R.drawable.ps);
                    break;

                    case "ie":
                    ivImage.setImageResource(R.drawable.ie);
                    break;

                    case "ae":
                    ivImage.setImageResource(R.drawable.ae);
                    break;

                    case "pa":
                    ivImage.setImageResource(R.drawable.pa);
                    break;


                    // Example: an Image of "sg" lands here and sets R.drawable.sg, exactly as
                    // "SG.png" does near the top. The two are separate labels, so both strings are
                    // accepted.
                    case "sg":
                    ivImage.setImageResource(R.drawable.sg);
                    break;


                    case "sd":
                    ivImage.setImageResource(R.drawable.sd);
                    break;


                    case "fr":
                    ivImage.setImageResource(R.drawable.fr);
                    break;

                    case "om":
                    ivImage.setImageResource(R.drawable.om);
                    break;

                    case "to":
                    ivImage.setImageResource(R.drawable.to);
                    break;

                    case "tn":
                    ivImage.setImageResource(R.drawable.tn);
                    break;

                    case "th":
                    ivImage.setImageResource(R.drawable.th);
                    break;


                    case "rs":
                    ivImage.setImageResource(R.drawable.rs);
                    break;


                    case "qa":
                    ivImage.setImageResource(R.drawable.qa);
                    break;


                    case "py":
                    ivImage.setImageResource(R.drawable.py);
                    break;

                    case "nf":
                    ivImage.setImageResource(R.drawable.nf);
                    break;

                    case "no":
                    ivImage.setImageResource(R.drawable.no);
                    break;

                    case "ni":
                    ivImage.setImageResource(R.drawable.ni);
                    break;

                    case "ba":
                    ivImage.setImageResource(R.drawable.ba);
                    break;


                    case "sl":
                    ivImage.setImageResource(R.drawable.sl);
                    break;


                    case "bn":
                    ivImage.setImageResource(R.drawable.bn);
                    break;


                    case "bg":
                    ivImage.setImageResource(R.drawable.bg);
                    break;

                    case "bo":
                    ivImage.setImageResource(R.drawable.bo);
                    break;

                    case "ir":
                    ivImage.setImageResource(R.drawable.ir);
                    break;

                    case "iq":
                    ivImage.setImageResource(R.drawable.iq);
                    break;

                    case "np":
                    ivImage.setImageResource(R.drawable.np);
                    break;


                    case "is":
                    ivImage.setImageResource(R.drawable.is);
                    break;


                    case "dj":
                    ivImage.setImageResource(R.drawable.dj);
                    break;


                    case "gy":
                    ivImage.setImageResource(R.drawable.gy);
                    break;

                    case "vi":
                    ivImage.setImageResource(R.drawable.vi);
                    break;

                    case "gi":
                    ivImage.setImageResource(R.drawable.gi);
                    break;

                    case "ge":
                    ivImage.setImageResource(R.drawable.ge);
                    break;

                    case "gt":
                    ivImage.setImageResource(R.drawable.gt);
                    break;


                    case "de":
                    ivImage.setImageResource(R.drawable.de);
                    break;


                    case "ml":
                    ivImage.setImageResource(R.drawable.ml);
                    break;


                    case "mo":
                    ivImage.setImageResource(R.drawable.mo);
                    break;

                    case "mc":
                    ivImage.setImageResource(R.drawable.mc);
                    break;

                    case "ad":
                    ivImage.setImageResource(R.drawable.ad);
                    break;

                    case "mv":
                    ivImage.setImageResource(R.drawable.mv);
                    break;

                    case "mm":
                    ivImage.setImageResource(R.drawable.mm);
                    break;

                    case "ly":
                    ivImage.setImageResource(R.drawable.ly);
                    break;


                    case "lr":
                    ivImage.setImageResource(R.drawable.lr);
                    break;


                    case "hr":
                    ivImage.setImageResource(R.drawable.hr);
                    break;

                    case "nr":
                    ivImage.setImageResource(R.drawable.nr);
                    break;

                    case "nu":
                    ivImage.setImageResource(R.drawable.nu);
                    break;

                    // Only one case runs per call. The row therefore ends up with exactly one
                    // image, either from this switch or, when nothing matches, from the layout
                    // itself.
                    case "kw":
                    ivImage.setImageResource(R.drawable.kw);
                    break;

                    case "kp":
                    ivImage.setImageResource(R.drawable.kp);
                    break;

                    case "ki":
                    ivImage.setImageResource(R.drawable.ki);
                    break;


                    case "na":
                    ivImage.setImageResource(R.drawable.na);
                    break;


                    case "mx":
                    ivImage.setImageResource(R.drawable.mx);
                    break;


                    case "dz":
                    ivImage.setImageResource(R.drawable.dz);
                    break;


                    case "am":
                    ivImage.setImageResource(R.drawable.am);
                    break;

                    case "mz":
                    ivImage.setImageResource(R.drawable.mz);
                    break;

                    case "hu":
                    ivImage.setImageResource(R.drawable.hu);
                    break;

                    case "al":
                    ivImage.setImageResource(R.drawable.al);
                    break;

                    case "af":
                    ivImage.setImageResource(R.drawable.af);
                    break;


                    case "aq":
                    ivImage.setImageResource(R.drawable.aq);
                    break;


                    case "as":
                    ivImage.setImageResource(R.drawable.as);
                    break;


                    case "ee":
                    ivImage.setImageResource(R.drawable.ee);
                    break;

                    case "ky":
                    ivImage.setImageResource(R.drawable.ky);
                    break;

                    case "ma":
                    ivImage.setImageResource(R.drawable.ma);
                    break;

                    case "dk":
                    ivImage.setImageResource(R.drawable.dk);
                    break;

                    case "at":
                    ivImage.setImageResource(R.drawable.at);
                    break;

                    case "au":
                    ivImage.setImageResource(R.drawable.au);
                    break;
                    case "pw":
                    ivImage.setImageResource(R.drawable.pw);
                    break;


                    case "cn":
                    ivImage.setImageResource(R.drawable.cn);
                    break;


                    case "st":
                    ivImage.setImageResource(R.drawable.st);
                    break;


                    case "id":
                    ivImage.setImageResource(R.drawable.id);
                    break;

                    case "ye":
                    ivImage.setImageResource(R.drawable.ye);
                    break;

                    case "za":
                    ivImage.setImageResource(R.drawable.za);
                    break;

                    case "ke":
                    ivImage.setImageResource(R.drawable.ke);
                    break;

                    case "tr":
                    ivImage.setImageResource(R.drawable.tr);
                    break;

                    case "si":
                    ivImage.setImageResource(R.drawable.si);
                    break;


                    case "jp":
                    ivImage.setImageResource(R.drawable.jp);
                    break;


                    case "sr":
                    ivImage.setImageResource(R.drawable.sr);
                    break;


                    case "lv":
                    ivImage.setImageResource(R.drawable.lv);
                    break;

                    case "ec":
                    ivImage.setImageResource(R.drawable.ec);
                    break;

                    case "tw":
                    ivImage.setImageResource(R.drawable.tw);
                    break;

                    // An item whose key appears in the data but not among these labels still gets
                    // a row with its name, because the text is set after the switch whatever
                    // happened to the image.
                    case "sk":
                    ivImage.setImageResource(R.drawable.sk);
                    break;

                    case "se":
                    ivImage.setImageResource(R.drawable.se);
                    break;

                    case "sm":
                    ivImage.setImageResource(R.drawable.sm);
                    break;


                    case "rw":
                    ivImage.setImageResource(R.drawable.rw);
                    break;

                    case "tz":
                    ivImage.setImageResource(R.drawable.tz);
                    break;


                    case "cz":
                    ivImage.setImageResource(R.drawable.cz);
                    break;

                    case "pk":
                    ivImage.setImageResource(R.drawable.pk);
                    break;

                    case "pr":
                    ivImage.setImageResource(R.drawable.pr);
                    break;


                    case "sa":
                    ivImage.setImageResource(R.drawable.sa);
                    break;

                    case "mr":
                    ivImage.setImageResource(R.drawable.mr);
                    break;

                    case "bf":
                    ivImage.setImageResource(R.drawable.bf);
                    break;


                    case "cx":
                    ivImage.setImageResource(R.drawable.cx);
                    break;


                    case "be":
                    ivImage.setImageResource(R.drawable.be);
                    break;

                    case "sc":
                    ivImage.setImageResource(R.drawable.sc);
                    break;

                    case "im":
                    ivImage.setImageResource(R.drawable.im);
                    break;

                    case "bw":
                    ivImage.setImageResource(R.drawable.bw);
                    break;

                    case "so":
                    ivImage.setImageResource(R.drawable.so);
                    break;

                    case "hn":
                    ivImage.setImageResource(R.drawable.hn);
                    break;


                    case "ug":
                    ivImage.setImageResource(R.drawable.ug);
                    break;

                    case "vu":
                    ivImage.setImageResource(R.drawable.vu);
                    break;

                    case "vn":
                    ivImage.setImageResource(R.drawable.vn);
                    break;

                    case "jo":
                    ivImage.setImageResource(R.drawable.jo);
                    break;

                    // Lowercase counterpart of "MY.png"; both keys give R.drawable.my.
                    case "my":
                    ivImage.setImageResource(R.drawable.my);
                    break;


                    case "il":
                    ivImage.setImageResource(R.drawable.il);
                    break;

                    case "lu":
                    ivImage.setImageResource(R.drawable.lu);
                    break;

                    case "lb":
                    ivImage.setImageResource(R.drawable.lb);
                    break;

                    case "kg":
                    ivImage.setImageResource(R.drawable.kg);
                    break;


                    case "ls":
                    ivImage.setImageResource(R.drawable.ls);
                    break;


                    // Lowercase counterpart of "UK.png"; both set R.drawable.uk.
                    case "uk":
                    ivImage.setImageResource(R.drawable.uk);
                    break;

                    case "it":
                    ivImage.setImageResource(R.drawable.it);
                    break;

                    // Lowercase counterpart of "US.png"; both set R.drawable.us.
                    case "us":
                    ivImage.setImageResource(R.drawable.us);
                    break;

                    case "pt":
                    ivImage.setImageResource(R.drawable.pt);
                    break;

                    case "kr":
                    ivImage.setImageResource(R.drawable.kr);
                    break;

                    case "ga":
                    ivImage.setImageResource(R.drawable.ga);
                    break;

                    case "md":
                    ivImage.setImageResource(R.drawable.md);
                    break;


                    // The switch reads the Image field directly at the time getView runs. A later
                    // change to an item's Image shows only once the row is rebuilt, for example
                    // after notifyDataSetChanged makes the list view call getView again.
                    case "ag":
                    ivImage.setImageResource(R.drawable.ag);
                    break;

                    case "bb":
                    ivImage.setImageResource(R.drawable.bb);
                    break;

                    case "bd":
                    ivImage.setImageResource(R.drawable.bd);
                    break;

                    case "ru":
                    ivImage.setImageResource(R.drawable.ru);
                    break;


                    case "ch":
                    ivImage.setImageResource(R.drawable.ch);
                    break;


                    case "cr":
                    ivImage.setImageResource(R.drawable.cr);
                    break;

                    case "tk":
                    ivImage.setImageResource(R.drawable.tk);
                    break;

                    case "eg":
                    ivImage.setImageResource(R.drawable.eg);
                    break;

                    case "ar":
                    ivImage.setImageResource(R.drawable.ar);
                    break;


                    case "mn":
                    ivImage.setImageResource(R.drawable.mn);
                    break;
                    case "pe":
                    ivImage.setImageResource(R.drawable.pe);
                    break;

                    // "ca" and "Canda.png" both end up with R.drawable.ca.
                    case "ca":
                    ivImage.setImageResource(R.drawable.ca);
                    break;

                    case "tm":
                    ivImage.setImageResource(R.drawable.tm);
                    break;


                    // "gb" selects its own drawable, not R.drawable.uk, so items keyed "gb" and
                    // "uk" can show different images.
                    case "gb":
                    ivImage.setImageResource(R.drawable.gb);
                    break;

                    case "mt":
                    ivImage.setImageResource(R.drawable.mt);
                    break;

                    case "pl":
                    ivImage.setImageResource(R.drawable.pl);
                    break;


                    case "sz":
                    ivImage.setImageResource(R.drawable.sz);
                    break;

                    case "gg":
                    ivImage.setImageResource(R.drawable.gg);
                    break;

                    case "fi":
                    ivImage.setImageResource(R.drawable.fi);
                    break;


                    case "ph":
                    ivImage.setImageResource(R.drawable.ph);
                    break;


                    case "tg":
                    ivImage.setImageResource(R.drawable.tg);
                    break;

                    case "cy":
                    ivImage.setImageResource(R.drawable.cy);
                    break;

                    case "az":
                    ivImage.setImageResource(R.drawable.az);
                    break;

                    case "tj":
                    ivImage.setImageResource(R.drawable.tj);
                    break;

                    case "jm":
                    ivImage.setImageResource(R.drawable.jm);
                    break;


                    case "ua":
                    ivImage.setImageResource(R.drawable.ua);
                    break;


                    case "uy":
                    ivImage.setImageResource(R.drawable.uy);
                    break;

                    case "gd":
                    ivImage.setImageResource(R.drawable.gd);
                    break;

                    case "br":
                    ivImage.setImageResource(R.drawable.br);
                    break;

                    case "tl":
                    ivImage.setImageResource(R.drawable.tl);
                    break;

                    case "pg":
                    ivImage.setImageResource(R.drawable.pg);
                    break;

                    case "in":
                    ivImage.setImageResource(R.drawable.in);
                    break;

                    case "bz":
                    ivImage.setImageResource(R.drawable.bz);
                    break;

                    // Lowercase counterpart of "HK.png"; both set R.drawable.hk.
                    case "hk":
                    ivImage.setImageResource(R.drawable.hk);
                    break;

                    case "ai":
                    ivImage.setImageResource(R.drawable.ai);
                    break;

                    case "ax":
                    ivImage.setImageResource(R.drawable.ax);
                    break;

                    case "bh":
                    ivImage.setImageResource(R.drawable.bh);
                    break;

                    case "ck":
                    ivImage.setImageResource(R.drawable.ck);
                    break;

                    case "eh":
                    ivImage.setImageResource(R.drawable.eh);
                    break;

                    case "gh":
                    ivImage.setImageResource(R.drawable.gh);
                    break;

                    case "gl":
                    ivImage.setImageResource(R.drawable.gl);
                    break;

                    case "gu":
                    ivImage.setImageResource(R.drawable.gu);
                    break;

                    case "je":
                    ivImage.setImageResource(R.drawable.je);
                    break;

                    case "li":
                    ivImage.setImageResource(R.drawable.li);
                    break;

                    case "me":
                    ivImage.setImageResource(R.drawable.me);
                    break;

                    case "mh":
                    ivImage.setImageResource(R.drawable.mh);
                    break;

                    case "ng":
                    ivImage.setImageResource(R.drawable.ng);
                    break;

                    case "nz":
                    ivImage.setImageResource(R.drawable.nz);
                    break;

                    case "pm":
                    ivImage.setImageResource(R.drawable.pm);
                    break;

                    case "ro":
                    ivImage.setImageResource(R.drawable.ro);
                    break;

                    case "sb":
                    ivImage.setImageResource(R.drawable.sb);
                    break;

                    case "sn":
                    ivImage.setImageResource(R.drawable.sn);
                    break;

                    case "tv":
                    ivImage.setImageResource(R.drawable.tv);
                    break;

                    // Last case. A key matching none of the labels skips the whole switch and
                    // leaves the ImageView as it was inflated.
                    case "ve":
                    ivImage.setImageResource(R.drawable.ve);
                    break;


        }
        // getItem is called a second time here for the name. With the same position and an
        // unchanged list, it returns the same item the switch used.
        txtName.setText(getItem(position).getName());
        // The row is returned unattached, and the list view adds it. Because a new row is built on
        // each call, scrolling creates new views rather than reusing old ones.
        return row;
    }
}
