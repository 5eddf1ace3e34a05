/*
 * Holds one coupon's values and decides, from them and the current clock, whether it is usable
 * now: missing dates or a used flag fail first, then the current time must lie inside the parsed
 * window.
 */
package it.belrolix.base.network.services.tessera.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Coupon implements Serializable
{
    private String codice;
    private String data_emissione;
    private String descrizione;
    private long id;
    private String importo_usato;
    private int tipologia_sconto;
    private int usato;              // 1 = usato
    private String valido_a;
    private String valido_da;
    private String valore_sconto;

    /**
     * Any parse failure is swallowed and yields false, so a badly formatted date makes the coupon
     * invalid rather than throwing.
     */
    public boolean isValid()
    {
        if( this.valido_a == null || this.valido_da == null )
            return false;

        // Only the value 1 counts as used; 0 or any other number passes on to the date check.
        if( this.usato == 1 )
            return false;

        // A fresh formatter per call shares no state between threads; it reads times in the JVM
        // default time zone and is lenient, so out-of-range fields roll over rather than fail.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean valid = false;

        try
        {
            Date startDate  = sdf.parse( this.valido_da );
            Date endDate    = sdf.parse( this.valido_a  );
            Date currentDate = new Date();

            // Both bounds are inclusive, and the parsed end has no milliseconds, so a current time
            // one millisecond past the end second is already invalid.
            if( currentDate.getTime() >= startDate.getTime() && currentDate.getTime() <= endDate.getTime() )
                valid = true;
        }
        catch( Exception ex ) {}

        return valid;
    }


    public String getCodice() {
        return codice;
    }

    public String getData_emissione() {
        return data_emissione;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public long getId() {
        return id;
    }

    public String getImporto_usato() {
        return importo_usato;
    }

    public int getTipologia_sconto() {
        return tipologia_sconto;
    }

    public int getUsato() {
        return usato;
    }

    public String getValido_a() {
        return valido_a;
    }

    public String getValido_da() {
        return valido_da;
    }

    public String getValore_sconto() {
        return valore_sconto;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setData_emissione(String data_emissione) {
        this.data_emissione = data_emissione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImporto_usato(String importo_usato) {
        this.importo_usato = importo_usato;
    }

    public void setTipologia_sconto(int tipologia_sconto) {
        this.tipologia_sconto = tipologia_sconto;
    }

    public void setUsato(int usato) {
        this.usato = usato;
    }

    public void setValido_a(String valido_a) {
        this.valido_a = valido_a;
    }

    public void setValido_da(String valido_da) {
        this.valido_da = valido_da;
    }

    public void setValore_sconto(String valore_sconto) {
        this.valore_sconto = valore_sconto;
    }
}
